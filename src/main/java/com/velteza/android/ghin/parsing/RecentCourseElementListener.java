package com.velteza.android.ghin.parsing;

import android.sax.ElementListener;
import android.text.TextUtils;

import com.velteza.android.ghin.model.RecentCourse;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * Parses an individual example:
 * 		<MyCourses>
 * 			<Assoc>5127</Assoc>
 * 			<clubName>El Caballo at Coyote Creek</clubName>
 * 			<Club>1603</Club>
 * 			<courseName>El Caballo</courseName>
 * 			<Course>204</Course>
 * 			<teeName>Blue</teeName>
 * 			<Tee>2176</Tee>
 * 			<CRPTeeID>2176</CRPTeeID>
 * 			<Rating18>73.3</Rating18>
 * 			<RatingFront9>0</RatingFront9>
 * 			<RatingBack9>0</RatingBack9>
 * 			<Slope18>120</Slope18>
 * 			<SlopeFront9>0</SlopeFront9>
 * 			<SlopeBack9>0</SlopeBack9>
 * 		</MyCourses>
 * 
 */
class RecentCourseElementListener implements ElementListener {
	final RecentCoursesRequest parent;
	final List courses;

	RecentCourseElementListener(RecentCoursesRequest parent, List courses) {
		this.parent = parent;
		this.courses = courses;
	}

	@Override
	public void end() {
		// Only include courses that include club names.
		if (!TextUtils.isEmpty(parent.course.clubName)) {
			courses.add(parent.course);
		}
		parent.course = null;
	}

	@Override
	public void start(Attributes attributes) {
		parent.course = new RecentCourse();
		parent.course.ghinNumber = parent.ghinNumber;
		parent.course.displayOrder = courses.size();
	}
}
